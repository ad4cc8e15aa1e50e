package androidx.constraintlayout.widget;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.UserInfoDao;

/**
 * Hands out the user-info table of the app database (EmailVerifiedProcessor reads and updates
 * the signed-in user's row through it).
 */
public final class i {

    /** The user-info DAO from DatabaseManager's map; null before the database is opened. */
    public UserInfoDao a() {
        return (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
    }
}

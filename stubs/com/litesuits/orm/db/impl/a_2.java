package com.litesuits.orm.db.impl;

import com.litesuits.orm.db.b_2;

/** Stands in for the litesuits single-database ORM (not served). */
public class a_2 extends com.litesuits.orm.a_2 {
    public a_2(b_2 config) {
        super(config);
    }
}

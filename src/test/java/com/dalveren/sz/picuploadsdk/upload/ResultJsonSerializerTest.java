package com.dalveren.sz.picuploadsdk.upload;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultJsonSerializerTest {

    @Test
    public void nullModelsAreSkippedAndNullFieldsKept() throws Exception {
        ImageUploadResultModel model = new ImageUploadResultModel();
        model.retCode = 0;
        model.imageUrl = "https://img/a<b>";
        model.imageId = "id1";
        model.fileSize = 12;
        ImagePublishResult result = new ImagePublishResult();
        result.retCode = 7;
        result.resultModels = new ImageUploadResultModel[]{null, model};

        String json = ResultJsonSerializer.toJson(result);
        JSONObject object = new JSONObject(json);

        assertEquals(7, object.getInt("code"));
        JSONArray images = object.getJSONArray("imgResults");
        assertEquals(1, images.length());
        JSONObject image = images.getJSONObject(0);
        assertEquals("https://img/a<b>", image.getString("imageUrl"));
        assertEquals(12, image.getLong("totalFileSize"));
        assertEquals(JSONObject.NULL, image.get("errMsg"));
        assertEquals(-1, json.indexOf("\\u003c"));
    }

    @Test
    public void failureGivesEmptyText() {
        assertEquals("", ResultJsonSerializer.toJson(null));
    }
}

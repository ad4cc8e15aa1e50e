package com.dalveren.app.react.protocol;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonDataTest {
    @Test
    public void pageColourIsParsed() {
        ButtonData data = new Gson().fromJson("{\"eventID\":\"ok\",\"color\":\"#FF112233\"}", ButtonData.class);
        assertEquals(Color.parseColor("#FF112233"), data.getColor());
    }

    @Test
    public void unparsableColourFallsBackToTheLinkColour() {
        ButtonData data = new Gson().fromJson("{\"color\":\"not a colour\"}", ButtonData.class);
        assertEquals(g.j(R.color.link_text_material_light), data.getColor());
    }
}

package com.dalveren.app.util.performance.internal;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

public class PerformanceReportBuilderTest {

    @Test
    public void valuesBeyondTheKnownKeysGetNumberedNames() {
        List<String> dimensions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dimensions.add("d" + i);
        }
        List<Number> values = Arrays.asList(5, 6);
        JsonObject common = new JsonObject();
        common.addProperty("app", "x");

        JsonObject report = JsonParser.parseString(
                PerformanceReportBuilder.buildReportJson(new Pair<>(dimensions, values), common)).getAsJsonObject();

        JsonObject reportDimensions = report.getAsJsonObject("dimensions");
        assertEquals("d0", reportDimensions.get("dimensionJson").getAsString());
        assertEquals("d9", reportDimensions.get("newDimension9").getAsString());
        assertEquals(6, report.getAsJsonObject("values").get("launchBeTemplateTime").getAsInt());
        assertEquals("x", report.getAsJsonObject("commons").get("app").getAsString());
    }

    @Test
    public void noPairGivesAnEmptyReport() {
        assertEquals("", PerformanceReportBuilder.buildReportJson(null, new JsonObject()));
    }
}

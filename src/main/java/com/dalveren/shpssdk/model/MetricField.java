package com.dalveren.shpssdk.model;

import java.util.ArrayList;
import java.util.List;

/** One sensor's report: its name, type and readings as text. */
public class MetricField {
    public String name;
    public int type;
    public List<String> values = new ArrayList<>();
}

package com.facebook.yoga;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for Yoga's native layout library (libyoga.so, which no registry serves for a JVM), used
 * by the tests and the start command (a Robolectric shadow of the served {@link YogaNative}): the
 * served Yoga Java classes run, and their native side keeps each node's style and children here.
 * Layout places a container's children one after another along its flex direction (column unless
 * set), each with its set size (points or percent of the parent's inner size) or, for a node with
 * a measure function, its measured size, plus its margins inside the container's padding;
 * a child without a set cross size is stretched across the container, flexGrow shares out the
 * space left on a container's set main size, a container without a set size wraps its children,
 * min/max sizes clamp, an absolute child sits at its position inside the padding, and display none
 * takes no space.
 * Left out: justifyContent and alignItems/alignSelf other than start and stretch, flex wrap,
 * flexShrink and flexBasis, aspect ratio, borders, percent margins and paddings, right-to-left and
 * the reversed directions, baselines, config settings and the layout cache (every layout is
 * computed anew).
 */
@Implements(value = YogaNative.class, isInAndroidSdk = false)
public class ShadowYogaNative {
    private static final float UNDEFINED = Float.NaN;
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, Node> nodes = new HashMap<>();

    /** One node's style and children, as the native side would keep them. */
    private static final class Node {
        final List<Node> children = new ArrayList<>();
        Node owner;
        long pointer;
        int flexDirection;
        int alignItems = 4;
        int alignSelf;
        int positionType = 1;
        int display;
        float flexGrow;
        boolean hasMeasure;
        boolean dirty = true;
        // per YogaEdge: left, top, right, bottom, start, end, horizontal, vertical, all; NaN when not set
        final float[] margin = undefinedEdges();
        final float[] padding = undefinedEdges();
        final float[] position = undefinedEdges();
        final float[] positionPercent = undefinedEdges();
        // width, height, minWidth, minHeight, maxWidth, maxHeight: value and unit (YogaUnit)
        final float[] size = {UNDEFINED, UNDEFINED, UNDEFINED, UNDEFINED, UNDEFINED, UNDEFINED};
        final int[] unit = new int[6];
        // layout results: left, top, width, height
        float x, y, width, height;
    }

    private static float[] undefinedEdges() {
        float[] edges = new float[9];
        java.util.Arrays.fill(edges, UNDEFINED);
        return edges;
    }

    /** The value of a left/top/right/bottom edge: the edge's own, else start/end, else the axis's, else all, else 0. */
    private static float side(float[] edges, int edge) {
        float value = edges[edge];
        if (Float.isNaN(value) && (edge == 0 || edge == 2)) value = edges[edge == 0 ? 4 : 5];
        if (Float.isNaN(value)) value = edges[edge % 2 == 0 ? 6 : 7];
        if (Float.isNaN(value)) value = edges[8];
        return Float.isNaN(value) ? 0 : value;
    }

    @Implementation
    protected static void __staticInitializer__() {
        // the served class loads libyoga here; nothing to load
    }

    private static synchronized Node node(long pointer) {
        return nodes.get(pointer);
    }

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return nextPointer.getAndIncrement();
    }

    @Implementation
    protected static synchronized long jni_YGNodeNewJNI() {
        Node node = new Node();
        node.pointer = nextPointer.getAndIncrement();
        nodes.put(node.pointer, node);
        return node.pointer;
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long config) {
        return jni_YGNodeNewJNI();
    }

    @Implementation
    protected static synchronized void jni_YGNodeFreeJNI(long pointer) {
        nodes.remove(pointer);
    }

    @Implementation
    protected static void jni_YGNodeInsertChildJNI(long owner, long child, int index) {
        Node parent = node(owner);
        Node node = node(child);
        parent.children.add(index, node);
        node.owner = parent;
        markDirty(parent);
    }

    @Implementation
    protected static void jni_YGNodeSwapChildJNI(long owner, long child, int index) {
        Node parent = node(owner);
        Node node = node(child);
        parent.children.set(index, node);
        node.owner = parent;
        markDirty(parent);
    }

    @Implementation
    protected static void jni_YGNodeRemoveChildJNI(long owner, long child) {
        Node parent = node(owner);
        Node node = node(child);
        parent.children.remove(node);
        node.owner = null;
        markDirty(parent);
    }

    @Implementation
    protected static void jni_YGNodeClearChildrenJNI(long owner) {
        Node parent = node(owner);
        for (Node child : parent.children) {
            child.owner = null;
        }
        parent.children.clear();
        markDirty(parent);
    }

    private static void markDirty(Node node) {
        for (Node n = node; n != null; n = n.owner) {
            n.dirty = true;
        }
    }

    @Implementation
    protected static void jni_YGNodeMarkDirtyJNI(long pointer) {
        markDirty(node(pointer));
    }

    @Implementation
    protected static void jni_YGNodeMarkDirtyAndPropogateToDescendantsJNI(long pointer) {
        markDirty(node(pointer));
    }

    @Implementation
    protected static boolean jni_YGNodeIsDirtyJNI(long pointer) {
        return node(pointer).dirty;
    }

    @Implementation
    protected static void jni_YGNodeSetHasMeasureFuncJNI(long pointer, boolean hasMeasure) {
        node(pointer).hasMeasure = hasMeasure;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetFlexDirectionJNI(long pointer) {
        return node(pointer).flexDirection;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexDirectionJNI(long pointer, int value) {
        node(pointer).flexDirection = value;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetAlignItemsJNI(long pointer) {
        return node(pointer).alignItems;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignItemsJNI(long pointer, int value) {
        node(pointer).alignItems = value;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetAlignSelfJNI(long pointer) {
        return node(pointer).alignSelf;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignSelfJNI(long pointer, int value) {
        node(pointer).alignSelf = value;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetPositionTypeJNI(long pointer) {
        return node(pointer).positionType;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionTypeJNI(long pointer, int value) {
        node(pointer).positionType = value;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetDisplayJNI(long pointer) {
        return node(pointer).display;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetDisplayJNI(long pointer, int value) {
        node(pointer).display = value;
    }

    @Implementation
    protected static float jni_YGNodeStyleGetFlexGrowJNI(long pointer) {
        return node(pointer).flexGrow;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexGrowJNI(long pointer, float value) {
        node(pointer).flexGrow = value;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexJNI(long pointer, float value) {
        node(pointer).flexGrow = Math.max(value, 0);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMarginJNI(long pointer, int edge) {
        return packed(node(pointer).margin[edge], Float.isNaN(node(pointer).margin[edge]) ? 0 : 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginJNI(long pointer, int edge, float value) {
        node(pointer).margin[edge] = value;
    }

    @Implementation
    protected static long jni_YGNodeStyleGetPaddingJNI(long pointer, int edge) {
        return packed(node(pointer).padding[edge], Float.isNaN(node(pointer).padding[edge]) ? 0 : 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPaddingJNI(long pointer, int edge, float value) {
        node(pointer).padding[edge] = value;
    }

    @Implementation
    protected static long jni_YGNodeStyleGetPositionJNI(long pointer, int edge) {
        Node node = node(pointer);
        return Float.isNaN(node.positionPercent[edge]) ? packed(node.position[edge], Float.isNaN(node.position[edge]) ? 0 : 1)
                : packed(node.positionPercent[edge], 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionJNI(long pointer, int edge, float value) {
        node(pointer).position[edge] = value;
        node(pointer).positionPercent[edge] = UNDEFINED;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionPercentJNI(long pointer, int edge, float value) {
        node(pointer).positionPercent[edge] = value;
        node(pointer).position[edge] = UNDEFINED;
    }

    private static void setSize(long pointer, int index, float value, int unit) {
        Node node = node(pointer);
        node.size[index] = value;
        node.unit[index] = unit;
    }

    private static long getSize(long pointer, int index) {
        Node node = node(pointer);
        return packed(node.size[index], node.unit[index]);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetWidthJNI(long pointer) {
        return getSize(pointer, 0);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthJNI(long pointer, float value) {
        setSize(pointer, 0, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthPercentJNI(long pointer, float value) {
        setSize(pointer, 0, value, 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthAutoJNI(long pointer) {
        setSize(pointer, 0, UNDEFINED, 3);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetHeightJNI(long pointer) {
        return getSize(pointer, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightJNI(long pointer, float value) {
        setSize(pointer, 1, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightPercentJNI(long pointer, float value) {
        setSize(pointer, 1, value, 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightAutoJNI(long pointer) {
        setSize(pointer, 1, UNDEFINED, 3);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinWidthJNI(long pointer, float value) {
        setSize(pointer, 2, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinWidthPercentJNI(long pointer, float value) {
        setSize(pointer, 2, value, 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinHeightJNI(long pointer, float value) {
        setSize(pointer, 3, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinHeightPercentJNI(long pointer, float value) {
        setSize(pointer, 3, value, 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxWidthJNI(long pointer, float value) {
        setSize(pointer, 4, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxWidthPercentJNI(long pointer, float value) {
        setSize(pointer, 4, value, 2);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxHeightJNI(long pointer, float value) {
        setSize(pointer, 5, value, 1);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxHeightPercentJNI(long pointer, float value) {
        setSize(pointer, 5, value, 2);
    }

    /** A YogaValue as the served class reads it back: the value's bits below, its unit above. */
    private static long packed(float value, int unit) {
        return ((long) unit << 32) | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    /**
     * Lays the tree out from the root at the owner's size (or its own set size), then hands each
     * node its frame the way the native library does: in the served node's layout array.
     */
    @Implementation
    protected static void jni_YGNodeCalculateLayoutJNI(long pointer, float width, float height, long[] pointers,
                                                      YogaNodeJNIBase[] javaNodes) {
        Map<Long, YogaNodeJNIBase> owners = new HashMap<>();
        for (int i = 0; i < pointers.length; i++) {
            owners.put(pointers[i], javaNodes[i]);
        }
        Node root = node(pointer);
        float w = resolve(root, 0, width);
        float h = resolve(root, 1, height);
        layout(root, Float.isNaN(w) ? width : w, Float.isNaN(h) ? height : h, !Float.isNaN(w) || !Float.isNaN(width),
                !Float.isNaN(h) || !Float.isNaN(height), owners);
        root.x = side(root.margin, 0);
        root.y = side(root.margin, 1);
        for (int i = 0; i < pointers.length; i++) {
            Node node = node(pointers[i]);
            if (node != null) {
                float[] frame = {16, node.width, node.height, node.x, node.y, 1};
                ReflectionHelpers.setField(YogaNodeJNIBase.class, javaNodes[i], "arr", frame);
                node.dirty = false;
            }
        }
    }

    /**
     * A set size in points, or a percent of the given parent size; NaN when not set. A negative
     * point size counts as not set, as in Yoga (the app passes the layout params' -1 and -2).
     */
    private static float resolve(Node node, int index, float parentSize) {
        switch (node.unit[index]) {
            case 1:
                return node.size[index] < 0 ? UNDEFINED : node.size[index];
            case 2:
                return Float.isNaN(parentSize) ? UNDEFINED : node.size[index] * parentSize / 100f;
            default:
                return UNDEFINED;
        }
    }

    private static float clamp(Node node, int axis, float value, float parentSize) {
        float min = resolve(node, 2 + axis, parentSize);
        float max = resolve(node, 4 + axis, parentSize);
        if (!Float.isNaN(max) && value > max) value = max;
        if (!Float.isNaN(min) && value < min) value = min;
        return value;
    }

    private static float margins(Node node, int axis) {
        return side(node.margin, axis) + side(node.margin, axis + 2);
    }

    private static float paddings(Node node, int axis) {
        return side(node.padding, axis) + side(node.padding, axis + 2);
    }

    /**
     * Sizes the node within the given width and height (exact when the flags say so, else at most
     * that much, NaN for no bound) and places its children; the node's own x and y are its
     * parent's to set.
     */
    private static void layout(Node node, float width, float height, boolean exactWidth, boolean exactHeight,
                               Map<Long, YogaNodeJNIBase> owners) {
        if (node.hasMeasure && node.children.isEmpty()) {
            YogaNodeJNIBase owner = owners.get(node.pointer);
            float innerW = Float.isNaN(width) ? width : width - paddings(node, 0);
            float innerH = Float.isNaN(height) ? height : height - paddings(node, 1);
            long measured = owner.measure(innerW, mode(innerW, exactWidth), innerH, mode(innerH, exactHeight));
            node.width = exactWidth ? width : YogaMeasureOutput.getWidth(measured) + paddings(node, 0);
            node.height = exactHeight ? height : YogaMeasureOutput.getHeight(measured) + paddings(node, 1);
            return;
        }
        int main = node.flexDirection >= 2 ? 0 : 1;
        int cross = 1 - main;
        float[] size = {width, height};
        boolean[] exact = {exactWidth, exactHeight};
        float[] inner = {Float.isNaN(width) ? width : width - paddings(node, 0),
                Float.isNaN(height) ? height : height - paddings(node, 1)};
        float used = 0;
        float crossExtent = 0;
        float grow = 0;
        List<Node> flow = new ArrayList<>();
        for (Node child : node.children) {
            if (child.display == 1) {
                child.width = child.height = child.x = child.y = 0;
                continue;
            }
            float[] set = {resolve(child, 0, inner[0]), resolve(child, 1, inner[1])};
            if (child.positionType == 2) {
                layoutChild(child, set, inner, owners);
                float left = edge(child, 0, inner[0]), top = edge(child, 1, inner[1]);
                float right = edge(child, 2, inner[0]), bottom = edge(child, 3, inner[1]);
                child.x = side(node.padding, 0) + side(child.margin, 0)
                        + (Float.isNaN(left) && !Float.isNaN(right) && exact[0] ? inner[0] - right - child.width - margins(child, 0) : (Float.isNaN(left) ? 0 : left));
                child.y = side(node.padding, 1) + side(child.margin, 1)
                        + (Float.isNaN(top) && !Float.isNaN(bottom) && exact[1] ? inner[1] - bottom - child.height - margins(child, 1) : (Float.isNaN(top) ? 0 : top));
                continue;
            }
            boolean stretch = exact[cross] && Float.isNaN(set[cross]) && (child.alignSelf == 0 ? node.alignItems : child.alignSelf) == 4;
            if (stretch) {
                set[cross] = inner[cross] - margins(child, cross);
            }
            float[] room = inner.clone();
            if (!Float.isNaN(room[main])) {
                room[main] = Math.max(0, room[main] - used - margins(child, main));
            }
            layoutChild(child, set, room, owners);
            used += (main == 0 ? child.width : child.height) + margins(child, main);
            crossExtent = Math.max(crossExtent, (cross == 0 ? child.width : child.height) + margins(child, cross));
            grow += child.flexGrow;
            flow.add(child);
        }
        float free = exact[main] && !Float.isNaN(inner[main]) ? inner[main] - used : 0;
        float cursor = side(node.padding, main);
        for (Node child : flow) {
            if (grow > 0 && free > 0 && child.flexGrow > 0) {
                float[] set = {child.width, child.height};
                set[main] += free * child.flexGrow / grow;
                layoutChild(child, set, set, owners);
            }
            float childMain = main == 0 ? child.width : child.height;
            float lead = side(child.margin, main);
            float crossLead = side(child.margin, cross) + side(node.padding, cross);
            if (main == 0) {
                child.x = cursor + lead + offset(child, 0);
                child.y = crossLead + offset(child, 1);
            } else {
                child.y = cursor + lead + offset(child, 1);
                child.x = crossLead + offset(child, 0);
            }
            cursor += lead + childMain + side(child.margin, main + 2);
        }
        if (grow > 0 && free > 0) {
            used = inner[main];
        }
        float[] content = new float[2];
        content[main] = used;
        content[cross] = crossExtent;
        node.width = exact[0] ? size[0] : clamp(node, 0, content[0] + paddings(node, 0), UNDEFINED);
        node.height = exact[1] ? size[1] : clamp(node, 1, content[1] + paddings(node, 1), UNDEFINED);
    }

    /** Lays a child out at its set sizes (exact) or within the room left (at most). */
    private static void layoutChild(Node child, float[] set, float[] room, Map<Long, YogaNodeJNIBase> owners) {
        boolean exactW = !Float.isNaN(set[0]);
        boolean exactH = !Float.isNaN(set[1]);
        float w = exactW ? clamp(child, 0, set[0], room[0]) : (Float.isNaN(room[0]) ? room[0] : room[0] - margins(child, 0));
        float h = exactH ? clamp(child, 1, set[1], room[1]) : (Float.isNaN(room[1]) ? room[1] : room[1] - margins(child, 1));
        layout(child, w, h, exactW, exactH, owners);
    }

    /** A relative child's shift by its left/top position (or minus its right/bottom). */
    private static float offset(Node child, int axis) {
        if (child.positionType != 1) return 0;
        float lead = child.position[axis];
        float trail = child.position[axis + 2];
        return !Float.isNaN(lead) ? lead : (!Float.isNaN(trail) ? -trail : 0);
    }

    private static float edge(Node child, int edge, float parentSize) {
        float percent = child.positionPercent[edge];
        if (Float.isNaN(percent) && Float.isNaN(child.position[edge])) return UNDEFINED;
        return !Float.isNaN(percent) && !Float.isNaN(parentSize) ? percent * parentSize / 100f : child.position[edge];
    }

    private static int mode(float size, boolean exact) {
        return Float.isNaN(size) ? 0 : (exact ? 1 : 2);
    }
}

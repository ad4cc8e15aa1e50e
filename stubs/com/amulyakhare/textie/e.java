package com.amulyakhare.textie;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the TextIE text-formatting library (not served): a string resource used as a
 * template whose arguments (%s, %1$s or {0} placeholders, in the order they were added) are put in
 * with their own styles. Arguments beyond the template's placeholders follow the text, after a
 * space.
 */
public final class e {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+)\\$s|%s|\\{(\\d+)\\}");

    private final Context context;
    private final CharSequence template;
    private final List<com.amulyakhare.textie.c.a> arguments = new ArrayList<>();

    private e(Context context, CharSequence template) {
        this.context = context;
        this.template = template;
    }

    /** A builder on the text of the string resource. */
    public static e d(Context context, int resId) {
        return new e(context, context.getText(resId));
    }

    /** A new argument holding the text of the string resource; a() adds it. */
    public com.amulyakhare.textie.c.a_2 a(int resId) {
        com.amulyakhare.textie.c.a_2 argument = new com.amulyakhare.textie.c.a_2(this);
        argument.d = context.getString(resId);
        return argument;
    }

    /** Adds the argument after those already added. */
    public void add(com.amulyakhare.textie.c.a argument) {
        arguments.add(argument);
    }

    /** The template with the added arguments in place, each with its style. */
    public SpannedString b() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        String text = template.toString();
        Matcher matcher = PLACEHOLDER.matcher(text);
        boolean[] used = new boolean[arguments.size()];
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            int index;
            if (matcher.group(1) != null) {
                index = Integer.parseInt(matcher.group(1)) - 1;
            } else if (matcher.group(2) != null) {
                index = Integer.parseInt(matcher.group(2));
            } else {
                index = next++;
            }
            out.append(text, last, matcher.start());
            if (index >= 0 && index < arguments.size()) {
                out.append(arguments.get(index).styled());
                used[index] = true;
            } else {
                out.append(matcher.group());
            }
            last = matcher.end();
        }
        out.append(text.substring(last));
        for (int i = 0; i < arguments.size(); i++) {
            if (!used[i]) {
                if (out.length() > 0) {
                    out.append(' ');
                }
                out.append(arguments.get(i).styled());
            }
        }
        return new SpannedString(out);
    }

    /** Shows the formatted text in the view; clickable parts react to taps. */
    public void c(TextView textView) {
        SpannedString text = b();
        textView.setText(text);
        if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

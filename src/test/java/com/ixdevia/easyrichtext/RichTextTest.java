/*
 * Checks the span parsers against TextViews placed in a RichTextLayout under Robolectric. child
 * builds each view with layout params parsed from attributes, parse runs one parser on the view's
 * text and collects the spans of one type, and each test then asserts which spans appear and with
 * what values. Style, colour, size, background, underline, strikethrough and click handling are
 * covered.
 */
package com.ixdevia.easyrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixdevia.easyrichtext.viewparse.ITextParse;
import com.ixdevia.easyrichtext.viewparse.common.ClickableSpanImpl;
import com.ixdevia.easyrichtext.viewparse.textparse.BackgroundTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.BoldItalicTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.ClickTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.ColorTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.StrikethroughTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.TextSizeParse;
import com.ixdevia.easyrichtext.viewparse.textparse.UnderlineTextParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The parsers turn a TextView's properties inside a RichTextLayout into spans over its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextTest {

    /** A TextView added to a RichTextLayout with layout params made from layout XML attributes. */
    private TextView child(String textStyle) {
        Application app = RuntimeEnvironment.getApplication();
        RichTextLayout layout = new RichTextLayout(app);
        // textStyle goes in as a layout attribute, so RichTextLayout's params rather than the
        // TextView carry it, as the getTextStyle check in the first test shows.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.textStyle, textStyle)
                .build();
        TextView tv = new TextView(app);
        layout.addView(tv, layout.generateLayoutParams(attrs));
        // SPANNABLE makes getText return a Spannable, which parse casts to and adds spans into.
        tv.setText("abc", TextView.BufferType.SPANNABLE);
        return tv;
    }

    private static <T> T[] parse(TextView tv, ITextParse parse, Class<T> kind) {
        parse.parse(tv, (Spannable) tv.getText());
        // Spans are gathered over the whole text, so spans left by an earlier parse on the same
        // view are counted too.
        return ((Spannable) tv.getText()).getSpans(0, tv.getText().length(), kind);
    }

    private static RichTextLayout.LayoutParam params(TextView tv) {
        return (RichTextLayout.LayoutParam) tv.getLayoutParams();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy Typeface shadow never reports isItalic
    public void boldFromLayoutTextStyleItalicFromTypeface() {
        TextView bold = child("bold");
        assertEquals(Typeface.BOLD, params(bold).getTextStyle());
        // Bold here comes from the layout param's textStyle alone.
        assertEquals(Typeface.BOLD, parse(bold, new BoldItalicTextParse(), StyleSpan.class)[0].getStyle());

        TextView both = child("bold|italic");
        // Italic comes from the view's typeface while bold still comes from the param; together
        // they give BOLD_ITALIC.
        both.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        assertEquals(Typeface.BOLD_ITALIC, parse(both, new BoldItalicTextParse(), StyleSpan.class)[0].getStyle());

        TextView italic = child("normal");
        italic.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        assertEquals(Typeface.ITALIC, parse(italic, new BoldItalicTextParse(), StyleSpan.class)[0].getStyle());

        // A plain view still gets exactly one TypefaceSpan.
        assertEquals(1, parse(child("normal"), new BoldItalicTextParse(), TypefaceSpan.class).length);

        // no typeface at all, as a view under a theme that sets no font has
        TextView plain = child("normal");
        // With a null typeface the parser still adds one TypefaceSpan.
        plain.setTypeface(null);
        assertEquals(1, parse(plain, new BoldItalicTextParse(), TypefaceSpan.class).length);
    }

    @Test
    public void wrappedParsersEachAddTheirSpanWhenMatching() {
        TextView tv = child("normal");
        tv.setTextColor(Color.RED);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.7f);
        tv.setBackground(new GradientDrawable());
        // Each parser is built around the next, so one parse call yields spans from the whole
        // chain.
        ITextParse all = new ColorTextParse(new TextSizeParse(new BackgroundTextParse(
                new UnderlineTextParse(new StrikethroughTextParse()))));
        Spannable text = (Spannable) tv.getText();

        // not a ColorDrawable, underline/strikethrough default off: only colour and size
        ForegroundColorSpan color = parse(tv, all, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, color.getForegroundColor());
        assertEquals(0, text.getSpanStart(color));
        assertEquals(3, text.getSpanEnd(color));
        // 20.7 px comes out as size 20: the fraction is dropped, not rounded.
        assertEquals(20, text.getSpans(0, 3, AbsoluteSizeSpan.class)[0].getSize());
        // A GradientDrawable background gives no BackgroundColorSpan; the ColorDrawable set below
        // does.
        assertEquals(0, text.getSpans(0, 3, BackgroundColorSpan.class).length);
        assertEquals(0, text.getSpans(0, 3, UnderlineSpan.class).length);
        assertEquals(0, text.getSpans(0, 3, StrikethroughSpan.class).length);

        tv.setBackground(new ColorDrawable(Color.YELLOW));
        // The underline and strikethrough switches live on the layout param and are set before
        // parsing again.
        params(tv).setUnderline(true);
        params(tv).setStrikethrough(true);
        assertEquals(Color.YELLOW, parse(tv, all, BackgroundColorSpan.class)[0].getBackgroundColor());
        assertEquals(1, text.getSpans(0, 3, UnderlineSpan.class).length);
        assertEquals(1, text.getSpans(0, 3, StrikethroughSpan.class).length);
    }

    @Test
    public void clickSpanOnlyWithListenerAndForwardsTheClick() {
        TextView tv = child("normal");
        // Without a click listener the parser adds no clickable span.
        assertEquals(0, parse(tv, new ClickTextParse(), ClickableSpanImpl.class).length);

        int[] clicks = {0};
        tv.setOnClickListener(v -> clicks[0]++);
        ClickableSpanImpl span = parse(tv, new ClickTextParse(), ClickableSpanImpl.class)[0];
        // The span is clicked with a different view and still reaches tv's listener, so the
        // listener comes from tv, not from the view passed in.
        span.onClick(new TextView(tv.getContext()));
        assertEquals(1, clicks[0]);

        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        // The underline is read from the param on each updateDrawState, so turning it on after the
        // span exists changes the next draw state.
        params(tv).setUnderline(true);
        span.updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
    }
}

/*
 * Builds a QMUI dialog that shows its stored title text as a scrollable message in the content
 * area, through onCreateContent. The two setters fill one title field. The QMUI build started by
 * create calls the onCreateTitle and onCreateContent hooks, and both read that field. When the
 * field is empty, no content view is returned and the title view gets the theme's bottom padding
 * meant for dialogs without content. When the field is set, the text view is styled like a dialog
 * message.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class CustomTitleDialogBuilder extends QMUIDialogBuilder<CustomTitleDialogBuilder> {
    private CharSequence title;

    public CustomTitleDialogBuilder(Context context) {
        super(context);
        setActionDivider(1, R.attr.qmui_skin_support_dialog_action_divider_color, 0, 0);
    }

    public CustomTitleDialogBuilder setDialogTitleRes(int resId) {
        // The string is resolved once, here, from the base context, so later resource changes do
        // not update the stored text.
        title = getBaseContext().getResources().getString(resId);
        return this;
    }

    public CustomTitleDialogBuilder setDialogTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Nullable
    @Override
    public View onCreateTitle(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
        View contentWrap = super.onCreateTitle(dialog, rootView, context);
        // With no title view from the superclass there is nothing to pad, so null passes straight
        // through.
        if (contentWrap == null) {
            return null;
        }
        // An empty field means onCreateContent returns null, so the title view takes
        // paddingBottomWhenNotContent from the theme and keeps its current bottom padding when the
        // attribute has no dimension.
        if ((title == null || title.length() == 0)) {
            TypedArray a = context.obtainStyledAttributes(null, R.styleable.QMUIDialogTitleTvCustomDef, R.attr.qmui_dialog_title_style, 0);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.QMUIDialogTitleTvCustomDef_qmui_paddingBottomWhenNotContent) {
                    contentWrap.setPadding(contentWrap.getPaddingLeft(), contentWrap.getPaddingTop(),
                            contentWrap.getPaddingRight(), a.getDimensionPixelSize(attr, contentWrap.getPaddingBottom()));
                }
            }
            a.recycle();
        }
        return contentWrap;
    }

    @Override
    public QMUIDialog create(int themeResId) {
        this.g(1);
        return super.create(themeResId);
    }

    @Nullable
    @Override
    public View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, final Context context) {
        if (title != null && title.length() > 0) {
            TextView tv = new QMUISpanTouchFixTextView(context);
            QMUIResHelper.assignTextViewWithAttr(tv, R.attr.qmui_dialog_message_content_style);
            // Without a dialog title, the message takes paddingTopWhenNotTitle from the theme and
            // keeps its existing top padding as the fallback.
            if (!hasTitle()) {
                TypedArray a = context.obtainStyledAttributes(null, R.styleable.QMUIDialogMessageTvCustomDef, R.attr.qmui_dialog_message_content_style, 0);
                int count = a.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int attr = a.getIndex(i);
                    if (attr == R.styleable.QMUIDialogMessageTvCustomDef_qmui_paddingTopWhenNotTitle) {
                        tv.setPadding(tv.getPaddingLeft(), a.getDimensionPixelSize(attr, tv.getPaddingTop()),
                                tv.getPaddingRight(), tv.getPaddingBottom());
                    }
                }
                a.recycle();
            }

            tv.setText(title);
            // Wrapping the view in a scroll container keeps long text reachable inside the dialog.
            return wrapWithScroll(tv);
        } else {
            return null;
        }
    }
}

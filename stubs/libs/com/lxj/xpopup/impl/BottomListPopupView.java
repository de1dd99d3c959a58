// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of rows along the bottom of the screen, with an optional title. Each row shows its text
 * and, when given, its icon. A tap on a row calls the select listener, then dismisses. With
 * {@link #bindItemLayout(int)} each row is that layout: tv_text takes the text, iv_image (optional)
 * the icon as its background.
 */
public class BottomListPopupView extends BottomPopupView {

    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;
    private int bindItemLayoutId;

    public BottomListPopupView(Context context) {
        super(context);
    }

    public void setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /** Shows each row with this layout. */
    public BottomListPopupView bindItemLayout(int itemLayoutId) {
        bindItemLayoutId = itemLayoutId;
        return this;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private <T extends View> T findByName(View root, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : root.<T>findViewById(id);
    }

    /**
     * Builds the optional title and every row in code, inside a plain ScrollView, whereas XPopup
     * inflates its own list layout and shows the rows in a RecyclerView.
     */
    @Override
    protected View createImplView() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xffffffff);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(0xff333333);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(16), dp(14), dp(16), dp(14));
            box.addView(tvTitle);
        }
        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        box.addView(scroll);
        int count = data == null ? 0 : data.length;
        for (int i = 0; i < count; i++) {
            rows.addView(createRow(context, rows, i));
        }
        return box;
    }

    private View createRow(Context context, LinearLayout parent, final int position) {
        View row;
        TextView tvText;
        ImageView ivImage;
        if (bindItemLayoutId != 0) {
            row = LayoutInflater.from(context).inflate(bindItemLayoutId, parent, false);
            tvText = findByName(row, "tv_text");
            ivImage = findByName(row, "iv_image");
        } else {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(dp(16), dp(14), dp(16), dp(14));
            ivImage = new ImageView(context);
            line.addView(ivImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
            tvText = new TextView(context);
            tvText.setTextSize(15);
            tvText.setTextColor(0xff333333);
            tvText.setPadding(dp(12), 0, 0, 0);
            line.addView(tvText);
            row = line;
        }
        if (tvText != null) {
            tvText.setText(data[position]);
        }
        if (ivImage != null) {
            if (iconIds != null && position < iconIds.length) {
                ivImage.setVisibility(VISIBLE);
                ivImage.setBackgroundResource(iconIds[position]);
            } else {
                ivImage.setVisibility(GONE);
            }
        }
        View.OnClickListener pick = v -> {
            if (selectListener != null) {
                selectListener.onSelect(position, data[position]);
            }
            dismiss();
        };
        row.setOnClickListener(pick);
        if (tvText != null) {
            tvText.setOnClickListener(pick);
        }
        return row;
    }
}

/*
 * Keeps one cursor, filled, that is both the index of the next cell to write and the number of
 * cells in use; each key the listener handles moves it by at most one and then picks the keyboard
 * from it. The activity must contain a KeyboardView with id keyboard_view, and edits must hold at
 * least as many cells as count allows.
 */
package com.elriren.exing.tools;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 车牌号软键盘：第一格为省份简称，其余格为字母和数字，删除键清空最后一个已填的格。
 * 普通车牌 7 格，新能源车牌 8 格（setNewTypeCard）。
 */
public class LicenseKeyboardUtil {
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard; // 省份简称
    private Keyboard numberKeyboard; // 字母和数字
    private TextView[] edits;
    private int filled = 0; // 已填的格数
    /**
     * Upper bound on filled: 7, or 8 after setNewTypeCard(true).
     */
    private int count = 7;

    public LicenseKeyboardUtil(Activity ctx, TextView[] edits) {
        this.edits = edits;
        provinceKeyboard = new Keyboard(ctx, R.xml.province_abbreviation);
        numberKeyboard = new Keyboard(ctx, R.xml.qwerty_without_chinese);
        keyboardView = (KeyboardView) ctx.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (filled > 0) {
                    filled--;
                    edits[filled].setText("");
                }
            } else if (filled < count) {
                // The key code is the character itself, written into the cell as one-character
                // text.
                edits[filled].setText(String.valueOf((char) primaryCode));
                filled++;
            }
            // Typing a province gives filled 1 and switches to letters and numbers; deleting it
            // gives 0 and switches back.
            keyboardView.setKeyboard(filled == 0 ? provinceKeyboard : numberKeyboard);
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 新能源车牌为 8 格；切回普通车牌时清掉第 8 格
     */
    public void setNewTypeCard(boolean newType) {
        count = newType ? 8 : 7;
        // With 8 cells filled and a switch to 7, filled becomes 7 and edits[7], the eighth cell,
        // is cleared.
        if (filled > count) {
            filled = count;
            edits[count].setText("");
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }
}

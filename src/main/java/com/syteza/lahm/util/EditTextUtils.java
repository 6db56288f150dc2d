/*
 * Links a clear button to an EditText. The button is shown only while there is text, a tap empties
 * the field, and each completed change is passed to the caller's listener.
 */
package com.syteza.lahm.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框工具
 */
public class EditTextUtils {

	/**
	 * 输入框内容改变后的回调
	 */
	public interface EditTextChangedListener {
		void afterTextChanged(Editable s);
	}

	/**
	 * 绑定清除按钮: 有内容时显示, 无内容时隐藏, 点击清空输入框; 每次内容改变后回调listener
	 */
	public static void bindCleaner(final EditText editText, final ImageView cleaner,
			final EditTextChangedListener listener) {
		// Sets the starting state, since the watcher fires only on later changes.
		cleaner.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
		cleaner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing goes through setText, so the watcher below hides the button and the
				// listener is told too.
				editText.setText("");
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cleaner.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
				listener.afterTextChanged(s);
			}
		});
	}
}

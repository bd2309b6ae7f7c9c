/*
 * A Button that keeps its own checked flag, shows it through background resources and the selected
 * state, and reports changes to one listener. The XML constructor reads the resources, the label
 * and the initial state from the NaviCheckBox attributes.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.pritabex.sundo.inavi3d.R;

/**
 * Check button of the select-all and list rows. A click does not toggle it: the screens set the
 * state themselves (setChecked). Background follows the state: checkedRes / unCheckedRes.
 */
public class NaviCheckBox extends Button {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(NaviCheckBox buttonView, boolean isChecked);
	}

	private boolean m_bChecked = false;
	private int m_nCheckedRes = 0;
	private int m_nUnCheckedRes = 0;
	private OnCheckedChangeListener m_listener = null;

	/**
	 * When the box is built in code, both resources stay 0, so setChecked changes only the
	 * selected state and notifies the listener.
	 */
	public NaviCheckBox(Context context) {
		super(context);
	}

	public NaviCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NaviCheckBox);
		m_nCheckedRes = a.getResourceId(R.styleable.NaviCheckBox_checkedRes, 0);
		m_nUnCheckedRes = a.getResourceId(R.styleable.NaviCheckBox_unCheckedRes, 0);
		CharSequence label = a.getText(R.styleable.NaviCheckBox_label);
		boolean bChecked = a.getBoolean(R.styleable.NaviCheckBox_checked, false);
		a.recycle();
		if (label != null)
			setText(label);
		// Sets the opposite state first so that setChecked below does not return early and applies
		// the matching background. For example, checked=false makes m_bChecked true, and
		// setChecked(false) then applies unCheckedRes. No listener is set yet, so none fires.
		m_bChecked = !bChecked;
		setChecked(bChecked);
	}

	public boolean isChecked() {
		return m_bChecked;
	}

	public void setChecked(boolean checked) {
		// An unchanged state means no background change and no listener call.
		if (m_bChecked == checked)
			return;
		m_bChecked = checked;
		int res = checked ? m_nCheckedRes : m_nUnCheckedRes;
		if (res != 0)
			setBackgroundResource(res);
		setSelected(checked);
		if (m_listener != null)
			m_listener.onCheckedChanged(this, checked);
	}

	public void toggle() {
		setChecked(!m_bChecked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		m_listener = listener;
	}
}

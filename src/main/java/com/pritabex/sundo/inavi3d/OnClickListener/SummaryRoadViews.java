/*
 * Package-private holder for the icon, name text and container widgets of one summary road row;
 * all start null.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SummaryRoadViews
{
	ImageView							m_ivSummaryRoadIcon;
	TextView							m_tvSummaryRoadNameText;
	LinearLayout						m_llSummaryContainer;
}

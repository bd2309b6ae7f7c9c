/*
 * Package-private holder of the widget references for one route option row: icons and texts for
 * distance, time and cost, their containers and a routed flag. References start null and the flag
 * starts false.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RouteOptionViews
{
	ImageView			m_ivOptionPlusIcon;
    ImageView			m_ivOptionDistIcon;
    ImageView			m_ivOptionTimeIcon;
    ImageView			m_ivOptionCostIcon;
    TextView			m_tvOptionName;
    TextView			m_tvOptionDistText;
    TextView			m_tvOptionTimeText;
    TextView			m_tvOptionCostText;
    RelativeLayout		m_rlRouteOption;
    LinearLayout		m_llRoutePlanInfoContainer;
    LinearLayout		m_llRoutePlanOptionNameContainer;
    
    boolean				m_bIsRouted;
}

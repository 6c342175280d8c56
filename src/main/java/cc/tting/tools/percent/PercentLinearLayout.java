/*
 * A LinearLayout that adds only the constructor used when inflating from XML.
 */
package cc.tting.tools.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

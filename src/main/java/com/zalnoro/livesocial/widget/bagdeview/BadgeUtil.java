/*
 * Attaches a red numeric badge to an icon view, after first removing an existing badge found
 * beside it. Both show methods build a fresh QBadgeView with identical styling (12dp white text,
 * top-end gravity, fixed offset, no shadow) and bind it to the icon. Only showHomeButtonsBadge
 * sets a count. removeAllBadge runs first in each, so repeated calls replace the badge rather than
 * stacking a second one.
 */
package com.zalnoro.livesocial.widget.bagdeview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;

public class BadgeUtil {

    public static void showHomeButtonsBadge(Context context, View icon, int num) {
        removeAllBadge(icon);
        QBadgeView qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(icon)
                .setBadgeTextSize(UIUtils.dip2px(12), false)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeTextColor(Color.WHITE)
                .setGravityOffset(30, 3, true)
                .setBadgeBackgroundColor(context.getResources().getColor(R.color.color_ff4444))
                .setBadgeNumber(num);
    }

    /**
     * Same styling as showHomeButtonsBadge, but setBadgeNumber is never called, so the new badge
     * is bound without an explicit count.
     */
    public static void showHomeMsgBadge(Context context, View icon) {
        removeAllBadge(icon);
        QBadgeView qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(icon)
                .setBadgeTextSize(UIUtils.dip2px(12), false)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeTextColor(Color.WHITE)
                .setGravityOffset(30, 3, true)
                .setBadgeBackgroundColor(context.getResources().getColor(R.color.color_ff4444));
    }

    /**
     * Looks only in the icon's direct parent and removes just the first QBadgeView child it finds.
     * A null parent means nothing is removed.
     */
    private static void removeAllBadge(View icon) {
        ViewGroup viewGroup = (ViewGroup) icon.getParent();
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View targetView = viewGroup.getChildAt(i);
                if (targetView instanceof QBadgeView) {
                    viewGroup.removeView(targetView);
                    // Returning right after removeView also keeps the loop from indexing with the
                    // old childCount after the parent has lost a child.
                    return;
                }
            }
        }
    }
}

/*
 * Builds an InfoView and a CompanyInfoView from code alone, with no XML attributes. Checks that
 * both text views get a non-transparent default colour and that the setters change the left text
 * and the colours.
 */
package com.zalnoro.livesocial.widget;

import android.graphics.Color;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class InfoViewTest {

    @Test
    public void rowBuiltInCodeShowsItsTextsAndTakesNewOnes() {
        InfoView row = new InfoView(RuntimeEnvironment.getApplication());
        TextView left = row.findViewById(R.id.tv_left);
        TextView right = row.findViewById(R.id.tv_right);
        // A zero alpha would mean the colour was left fully transparent when no attributes are
        // given.
        assertNotEquals(0, Color.alpha(left.getCurrentTextColor()));
        assertNotEquals(0, Color.alpha(right.getCurrentTextColor()));

        row.setLetfText("昵称");
        row.setLeftTextColor(Color.RED);
        assertEquals("昵称", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
    }

    @Test
    public void companyRowBuiltInCodeShowsItsTextsAndTakesNewOnes() {
        CompanyInfoView row = new CompanyInfoView(RuntimeEnvironment.getApplication());
        TextView left = row.findViewById(R.id.tv_left);
        TextView right = row.findViewById(R.id.tv_right);
        assertNotEquals(0, Color.alpha(left.getCurrentTextColor()));
        assertNotEquals(0, Color.alpha(right.getCurrentTextColor()));

        row.setLetfText("公司");
        row.setLeftTextColor(Color.RED);
        // Only the company row is checked for a right-colour setter.
        row.setRightTextColor(Color.BLUE);
        assertEquals("公司", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        assertEquals(Color.BLUE, right.getCurrentTextColor());
    }
}

/*
 * Checks that parametertoMap keeps only the fields set on a RequestParameter. mobile and gender
 * come through with their values, gender still as the Integer 2, and the unset password is absent.
 */
package com.zalnoro.livesocial.util;

import com.zalnoro.livesocial.http.RequestParameter;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ConverterTest {

    @Test
    public void parametersLeaveOutNullFields() {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = "13800000000";
        parameter.gender = 2;

        Map<String, Object> map = Converter.parametertoMap(parameter);

        assertEquals(2, map.size());
        assertEquals("13800000000", map.get("mobile"));
        assertEquals(2, map.get("gender"));
        assertFalse(map.containsKey("password"));
    }
}

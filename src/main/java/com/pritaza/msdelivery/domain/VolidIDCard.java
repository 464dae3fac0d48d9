/*
 * Instance wrapper that passes the id straight to IdCardValidator.isValid and returns its result
 * unchanged.
 */
package com.pritaza.msdelivery.domain;

import com.pritaza.msdelivery.util.IdCardValidator;

import java.text.ParseException;

/**
 * 18 位身份证号校验：出生日期和校验位，由 util.IdCardValidator 校验
 */
public class VolidIDCard {

	public boolean IDCardValidate(String id) throws ParseException {
		return IdCardValidator.isValid(id);
	}
}

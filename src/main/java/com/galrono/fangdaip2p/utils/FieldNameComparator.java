/*
 * Orders reflected fields by name with String.compareTo, so uppercase sorts before lowercase and
 * "a" sorts before "ab".
 */
package com.galrono.fangdaip2p.utils;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * 按字段名排序，签名串按参数名顺序拼接
 */
class FieldNameComparator implements Comparator<Field> {

	@Override
	public int compare(Field lhs, Field rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}
}

package com.fenverix;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils4 {

	/**
	 * The list is fixed-size and backed by elems. Setting an element writes through to the array.
	 */
	public static <T> List<T> asList(T[] elems) {
		 return Arrays.asList(elems);
	}
}

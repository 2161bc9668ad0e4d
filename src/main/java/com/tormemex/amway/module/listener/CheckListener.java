/*
 * A pair of callbacks for an item of type T being checked or unchecked.
 */
package com.tormemex.amway.module.listener;

public interface CheckListener<T> {

	void uncheck(T t);

	void check(T t);

}

/*
 * Marker interface with no methods, parameterized by a view type T.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter;

public interface IPresenter<T> {
}

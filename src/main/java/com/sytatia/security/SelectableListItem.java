package com.sytatia.security;

/**
 * A list row gets its callback and its position through these two calls.
 */
public interface SelectableListItem
{
	void bind(ListController.ItemCallback callback);
	void setIndex(int index);
}

package com.sytatia.security;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntRangeIterator extends IntIterator {
	public final int step;
	public final int end;
	public boolean hasMore;
	public int next;

	public IntRangeIterator(int start, int end, int step) {
		this.step = step;
		this.end = end;
		// A zero step counts as descending; an empty range starts at end with hasMore false, so
		// nextInt throws at once.
		boolean ascending = this.step > 0;
		boolean hasElements = true;
		if (ascending) {
			if (start > this.end) {
				hasElements = false;
			}
		} else if (start < this.end) {
			hasElements = false;
		}

		this.hasMore = hasElements;
		this.next = this.hasMore ? start : this.end;
	}

	/**
	 * Returns `true` if the iterator has more elements.
	 */
	public boolean hasNext() {
		return this.hasMore;
	}

	/**
	 * Returns next element in the progression.
	 * @throws NoSuchElementException if no more element exists.
	 */
	public int nextInt() {
		int value = this.next;
		// Stops only when the value equals end; start 0, end 6, step 2 yields 0, 2, 4, 6.
		if (value == this.end) {
			if (!this.hasMore) {
				throw new NoSuchElementException();
			}

			this.hasMore = false;
		} else {
			this.next += this.step;
		}

		return value;
	}
}

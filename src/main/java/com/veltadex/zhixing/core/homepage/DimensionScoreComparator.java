/*
 * Orders Dimension objects by ascending maxScore for the sort in CardRepository.filterPostCards.
 * It never returns 0, so equal scores count as left greater.
 */
package com.veltadex.zhixing.core.homepage;

import com.veltadex.zhixing.model.Dimension;

import java.util.Comparator;

public final class DimensionScoreComparator implements Comparator {
	
	final CardRepository repository;
	
	public DimensionScoreComparator(final CardRepository repo) {
		this.repository = repo;
	}
	
	@Override
	public final int compare(final Object left, final Object right) {
		final Dimension l = (Dimension) left;
		final Dimension r = (Dimension) right;

		return (l.maxScore >= r.maxScore) ? 1 : -1;
	}
	
}

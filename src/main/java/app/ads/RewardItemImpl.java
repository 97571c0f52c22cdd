/*
 * Immutable RewardItem holding an amount and a type, which the getters return unchanged.
 */
package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardItemImpl implements RewardItem
{
	public final String type;
	public final int amount;

	@Override
	public final int getAmount() {
		return this.amount;
	}

	@Override
	public final String getType() {
		return this.type;
	}

	/**
	 * The amount comes first, then the type.
	 */
	public RewardItemImpl(int i, String string) {
		super();
		this.amount = i;
		this.type = string;
	}
}

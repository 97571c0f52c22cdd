package app.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		int end = s6.a_2.t(source);
		int field1 = 0;
		String field3 = null;
		Account account = null;
		int field2 = 0;
		while ((source.dataPosition()) < end) {
			int header = source.readInt();
			char c = (char) header;
			switch (c) {
				case '\u0001': {
					field1 = s6.a_2.o(source, header);
					break;
				}
				case '\u0002': {
					field2 = s6.a_2.o(source, header);
					break;
				}
				case '\u0003': {
					field3 = s6.a_2.f(source, header);
					break;
				}
				case '\u0004': {
					account = s6.a_2.e(source, header, Account.CREATOR);
					break;
				}
				default: {
					s6.a_2.s(source, header);
					break;
				}
			}
		}
		s6.a_2.k(source, end);
		return new AccountChangeEventsRequest(field1, field2, field3, account);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountChangeEventsRequest[i];
	}
}

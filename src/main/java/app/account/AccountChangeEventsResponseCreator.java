package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		int end = s6.a_2.t(source);
		int field1 = 0;
		ArrayList arrayList = null;
		while ((source.dataPosition()) < end) {
			int header = source.readInt();
			char c = (char) header;
			switch (c) {
				case '\u0001': {
					field1 = s6.a_2.o(source, header);
					break;
				}
				case '\u0002': {
					arrayList = s6.a_2.j(source, header, AccountChangeEvent.CREATOR);
					break;
				}
				default: {
					s6.a_2.s(source, header);
					break;
				}
			}
		}
		s6.a_2.k(source, end);
		return new AccountChangeEventsResponse(field1, arrayList);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountChangeEventsResponse[i];
	}
}

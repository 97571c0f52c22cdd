package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;

public final class AccountChangeEventCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		int end = s6.a_2.t(source);
		int field1 = 0;
		long field2 = 0L;
		String field3 = null;
		String field6 = null;
		int field4 = 0;
		int field5 = 0;
		while ((source.dataPosition()) < end) {
			int header = source.readInt();
			char c = (char) header;
			switch (c) {
				case '\u0001': {
					field1 = s6.a_2.o(source, header);
					break;
				}
				case '\u0002': {
					field2 = s6.a_2.p(source, header);
					break;
				}
				case '\u0003': {
					field3 = s6.a_2.f(source, header);
					break;
				}
				case '\u0004': {
					field4 = s6.a_2.o(source, header);
					break;
				}
				case '\u0005': {
					field5 = s6.a_2.o(source, header);
					break;
				}
				case '\u0006': {
					field6 = s6.a_2.f(source, header);
					break;
				}
				default: {
					s6.a_2.s(source, header);
					break;
				}
			}
		}
		s6.a_2.k(source, end);
		return new AccountChangeEvent(field1, field2, field3, field4, field5, field6);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountChangeEvent[i];
	}
}

package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		int end = s6.a_2.t(source);
		int field1 = 0;
		String field2 = null;
		Long field3 = null;
		boolean field4 = false;
		boolean field5 = false;
		ArrayList<String> list = null;
		String field7 = null;
		while ((source.dataPosition()) < end) {
			int header = source.readInt();
			char c = (char) header;
			switch (c) {
				case '\u0001': {
					field1 = s6.a_2.o(source, header);
					break;
				}
				case '\u0002': {
					field2 = s6.a_2.f(source, header);
					break;
				}
				case '\u0003': {
					field3 = s6.a_2.q(source, header);
					break;
				}
				case '\u0004': {
					field4 = s6.a_2.l(source, header);
					break;
				}
				case '\u0005': {
					field5 = s6.a_2.l(source, header);
					break;
				}
				case '\u0006': {
					list = s6.a_2.h(source, header);
					break;
				}
				case '\u0007': {
					field7 = s6.a_2.f(source, header);
					break;
				}
				default: {
					s6.a_2.s(source, header);
					break;
				}
			}
		}
		s6.a_2.k(source, end);
		return new TokenData(field1, field2, field3, field4, field5, list, field7);
	}

	@Override
	public final Object[] newArray(int i) {
		return new TokenData[i];
	}
}

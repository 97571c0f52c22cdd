/*
 * Holds three optional long values that the constructor reads and toMap writes under the same
 * integer keys: 0 for start, 1 for end, 2 for duration.
 */
package app.media2;

import java.util.HashMap;

public final class SegmentInfo extends Serializable {
		
		public Long startTime;
		
		public Long endTime;
		
		public Long duration;
		
		public SegmentInfo(String buffer) {
			super();
			HashMap map = Serializable.parse(buffer);
			// When parsing yields null, all three fields stay null.
			if(map!=null) {
			    startTime = (Long) map.get(0);
			    endTime = (Long) map.get(1);
			    duration = (Long) map.get(2);
			}
		}

		@Override
		public final HashMap toMap() {
			HashMap map = new HashMap<>();
			map.put(0, startTime);
			map.put(1, endTime);
			map.put(2, duration);
			return map;
		}
}

/*
 * Last-resort encoder that always throws b_2 naming the value's class, so unregistered types fail
 * at once.
 */
package app.json;

import oa.b_2;
import oa.d_2;
import oa.e_2;

public final class FallbackObjectEncoder implements d_2<Object> {
  @Override
  public void a(Object obj, e_2 objectEncoderContext) {
    throw new b_2(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}

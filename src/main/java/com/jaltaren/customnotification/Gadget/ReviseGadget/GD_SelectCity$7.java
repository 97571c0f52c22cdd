/*
 * Gson type token that keeps ArrayList<Country>, whose generic type is otherwise erased at
 * runtime.
 */
package com.jaltaren.customnotification.Gadget.ReviseGadget;

import com.google.gson.reflect.TypeToken;

import country.Country;

import java.util.ArrayList;

class GD_SelectCity$7 extends TypeToken<ArrayList<Country>> {
    public GD_SelectCity$7() {
    }
}

/*
 * Callback for a click carrying a position, the Element list and image bytes.
 */
package myapp.kannadarecipes.custom;

import java.util.ArrayList;

public interface OnClikData {

    void onClickData(int pos, ArrayList<Element> arrayList, byte[] imageByteArray);
}

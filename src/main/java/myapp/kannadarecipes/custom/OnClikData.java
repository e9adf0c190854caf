package myapp.kannadarecipes.custom;

import java.util.ArrayList;

public interface OnClikData {

    void onClickDara(int data, ArrayList<Element> elements, byte[] bytearray);
}

/*
 * Declares int codes; interface fields are implicitly public, static and final.
 */
package cn.melsavan.ttslib;

public interface MainHandlerConstant {
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;

}

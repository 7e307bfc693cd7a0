// Stand-in for Carson-Ho's SearchView (scut.carson_ho.searchview), as the app's modified copy had it:
// called on the clear button, after the field was emptied.
package scut.carson_ho.searchview;

public interface cCallBack {

    void ClearAciton();
}

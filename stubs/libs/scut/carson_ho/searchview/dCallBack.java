// Stand-in for Carson-Ho's SearchView (scut.carson_ho.searchview), as the app's modified copy had it:
// called on the field having been emptied by deleting its text.
package scut.carson_ho.searchview;

public interface dCallBack {

    void DelAciton();
}

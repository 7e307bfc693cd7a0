// Stand-in for Carson-Ho's SearchView (scut.carson_ho.searchview), as the app's modified copy had it:
// called on the back button.
package scut.carson_ho.searchview;

public interface bCallBack {

    void BackAciton();
}

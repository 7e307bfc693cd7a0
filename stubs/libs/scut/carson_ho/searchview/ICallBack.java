// Stand-in for Carson-Ho's SearchView (scut.carson_ho.searchview), as the app's modified copy had it:
// called on the keyboard's search action, with the text typed.
package scut.carson_ho.searchview;

public interface ICallBack {

    void SearchAciton(String string);
}

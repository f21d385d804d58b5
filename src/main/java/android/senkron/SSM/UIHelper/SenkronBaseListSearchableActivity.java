package android.senkron.SSM.UIHelper;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.teknik.senyonet.R;

/**
 * This declares its own list field, separate from SenkronBaseListActivity's.
 */
public class SenkronBaseListSearchableActivity extends SenkronBaseActivity {

    protected ListView list;

    @Override
    public void onCreate(Bundle tasarruf) {
        super.onCreate(tasarruf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu in this activity to use the items in the app bar.
        getMenuInflater().inflate(R.menu.activity_main_actions,menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The menu must contain action_search with a SearchView action view, or the next line
        // throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
           public boolean onQueryTextChange(String text) {
               System.out.println("on text chnge text: "+text);
               return  true;
           }
            // Both listeners only log. Returning true marks the query as handled, so SearchView
            // does not launch its default search.
            public boolean onQueryTextSubmit(String query) {
                System.out.println("on query submit: "+query);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without doing anything.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

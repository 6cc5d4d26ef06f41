/*
 * Supplies one GameInfoPageFragment per entry of a model list to a fragment pager. It also keeps a
 * map of the page fragments currently instantiated so callers can reach them by position.
 */
package minigame.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.base.BackHandlingFragment;

import com.zalverio.app.capitastar.module.minigame.model.GameInfoModel;
import com.zalverio.app.capitastar.module.minigame.view.GameInfoPageFragment;

import java.util.ArrayList;

public class GameInfoPagerAdapter extends FragmentStatePagerAdapter {

  private ArrayList infos;
  SparseArray fragments = new SparseArray();

  public GameInfoPagerAdapter(FragmentManager fragmentManager) {
    // Only the visible page's fragment is resumed; the others stay at most started.
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

  public void setInfos(ArrayList infos) {
    this.infos = infos;
  }

  @Override
  public int getCount() {
    return this.infos != null ? this.infos.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    GameInfoPageFragment pageFragment = new GameInfoPageFragment();
    // Equivalent to position < size(); an out-of-range position gets a fragment with no model.
    if (this.infos != null && this.infos.size() - 1 >= position) {
      pageFragment.setPageModel((GameInfoModel) this.infos
          .get(position));
    }
    return pageFragment;
  }

  @Override
  public Object instantiateItem(ViewGroup viewGroup, int position) {
    // super may return a fragment restored from saved state instead of a new getItem result, so
    // the map is filled here.
    BackHandlingFragment backHandlingFragment = (BackHandlingFragment) super
        .instantiateItem(viewGroup, position);
    this.fragments.put(position, backHandlingFragment);
    return backHandlingFragment;
  }

  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object object) {
    this.fragments.remove(position);
    super.destroyItem(viewGroup, position, object);
  }

  /**
   * Returns null for a position that is not instantiated now, since destroyItem removes it.
   */
  public BackHandlingFragment getFragment(int position) {
    return (BackHandlingFragment) this.fragments
        .get(position);
  }
}

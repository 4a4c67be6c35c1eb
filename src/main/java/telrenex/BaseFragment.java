package telrenex;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens that live in MainActivity's frmnt_Container (and of the winners-history
 * pages). It is a plain androidx Fragment, so the hosts can hand these fragments to their
 * FragmentManager and pager adapter.
 */
public class BaseFragment extends Fragment {
}

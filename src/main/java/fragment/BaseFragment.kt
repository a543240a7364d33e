package fragment

import androidx.fragment.app.Fragment

/** Common base of the app's plain screens. */
open class BaseFragment : Fragment()

// R8's name for androidx.activity's GetContent contract (pick a file of a MIME type); the int is R8's kind tag.
package androidx.fragment.app

import androidx.activity.result.contract.ActivityResultContracts

@Suppress("ClassName")
class a0_2(val kind: Int) : ActivityResultContracts.GetContent()

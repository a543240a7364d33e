/*
 * Loads the editor's categories once, on an IO coroutine when the view model is created, and
 * builds a map from category id to the element on that layer. The category with orderLayer 0
 * becomes the base layer and starts with its first item; every other layer starts with a blank
 * item. The map and the categories, sorted by layer index, are posted as LiveData. putElement and
 * updateElement write into the posted map and post the changed pair; only putElement adds the
 * element to the recent history.
 */
package app.editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.editor.model.ElementModel
import app.sticker.EditorCategory
import app.sticker.StickerItem
import app.sticker.firestore.StickerFirestoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditorViewModel(app: Application) : AndroidViewModel(app) {

    val recentLiveData: MutableLiveData<Unit> = MutableLiveData()
    val selectedCategory: MutableLiveData<String> = MutableLiveData()
    private val unusedLiveData: MutableLiveData<Any> = MutableLiveData()
    private val firestoreRepo: StickerFirestoreRepository by lazy { StickerFirestoreRepository(1) }
    private val _categories: MutableLiveData<ArrayList<EditorCategory>> by lazy { MutableLiveData<ArrayList<EditorCategory>>() }
    val categories: MutableLiveData<ArrayList<EditorCategory>> get() = _categories
    private lateinit var mapLayers: LinkedHashMap<String, ElementModel?>
    val updates: MutableLiveData<Pair<String, ElementModel?>> = MutableLiveData()
    /** Short messages for the editor screen to show, such as "nothing to undo". */
    val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val recentElements: ArrayList<ElementModel> = ArrayList<ElementModel>()
    /**
     * Per-layer history lists, created for each category during loading; recordElement skips ids
     * that have no list.
     */
    val elementsByLayer: HashMap<String, ArrayList<ElementModel>> = HashMap<String, ArrayList<ElementModel>>()
    /**
     * Holds the same map instance as mapLayers once it is posted, so putElement and updateElement
     * change it in place.
     */
    private val bgLiveData: MutableLiveData<HashMap<String, ElementModel?>> by lazy { MutableLiveData<HashMap<String, ElementModel?>>() }


    lateinit var editorCategoriesList: ArrayList<EditorCategory>
    lateinit var baseLayerId: String
    val basesCategoryID: String get() = baseLayerId

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                editorCategoriesList = StickerFirestoreRepository(1).fetchEditorCategories()
                mapLayers = LinkedHashMap()
                // copy that gets every category placed at its layer index
                val orderedCategories = ArrayList<EditorCategory>()
                for (cat in editorCategoriesList) {
                    orderedCategories.add(cat)
                }
                for (cat in editorCategoriesList) {
                    val id = cat.id
                    // Requires the base category to have at least one subcategory with one item;
                    // otherwise the exception is caught and nothing is posted.
                    if (cat.orderLayer == 0) {
                        baseLayerId = id
                        mapLayers[id] = ElementModel(
                            id, cat.subcategories[0].items[0] as StickerItem, "bases"
                        )
                    } else mapLayers[id] = ElementModel(id, StickerItem("", ""), "other")
                    // orderLayer is used as an index into a list of the same size, so layers 2, 0
                    // and 1 land at indices 2, 0 and 1.
                    orderedCategories[cat.orderLayer] = cat
                    elementsByLayer[id] = ArrayList()
                }
                // Set from a background thread, so the value arrives later on the main thread;
                // until then the map writes below do nothing.
                getMapLiveData().postValue(mapLayers)
                _categories.postValue(orderedCategories)
            } catch (e: Exception) {
                // the categories are left unloaded
            }
        }
    }

    @Synchronized
    fun selectCategory(id: String) {
        selectedCategory.postValue(id)
    }

    @Synchronized
    fun recordElement(id: String, model: ElementModel) {
        // Caps the history at 31 entries: at 31, the oldest entry and the first entry of its
        // layer's list are removed before the new one is added.
        if (recentElements.size > 30) {
            elementsByLayer[recentElements.removeAt(0).layerID]?.removeAt(0)
        }
        elementsByLayer[id]?.add(model)
        recentElements.add(model)
    }

    @Synchronized
    fun putElement(id: String, model: ElementModel) {
        getMapLiveData().value?.set(id, model)
        updates.postValue(Pair(id, model))
        recordElement(id, model)
    }

    @Synchronized
    fun updateElement(id: String, model: ElementModel?) {
        getMapLiveData().value?.set(id, model)
        updates.postValue(Pair(id, model))
    }

    fun getMapLiveData(): MutableLiveData<HashMap<String, ElementModel?>> = bgLiveData


}

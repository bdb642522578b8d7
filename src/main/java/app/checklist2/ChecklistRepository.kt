package app.checklist2

import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ChecklistRepository(
    private val checklistDao: ChecklistDao,
    private val api: ApiClient,
    private val token: String
) {

    /**
     * Each call blocks the calling thread until the DAO finishes on the IO dispatcher, including
     * when called from the main thread.
     */
    fun add(c: StoredChecklist) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                return@withContext checklistDao.add(c)
            }
        }
    }

    fun get(id: Int): StoredChecklist? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                return@withContext checklistDao.get(id)
            }
        }
    }

    fun update(c: StoredChecklist) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                return@withContext checklistDao.update(c)
            }
        }
    }
}

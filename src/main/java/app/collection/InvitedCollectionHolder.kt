/*
 * Holds an InvitedDao reference as a public read-only property.
 */
package app.collection

import app.dispatch.InvitedDao

class InvitedCollectionHolder(val invitedCollectionDao: InvitedDao) {
}

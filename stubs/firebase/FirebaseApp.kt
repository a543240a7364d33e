// Stand-in for Firebase App under the package name PaywallViewModel imports: the one FirebaseApp
// stand-in (E5.g_2), which has getInstance() and get(Class) besides its obfuscated names.
package firebase

typealias FirebaseApp = E5.g_2

// androidx.activity's ActivityResult under the name R8 gave it in this build.
package f

typealias a_2 = androidx.activity.result.ActivityResult

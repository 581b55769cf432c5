/*
 * Text styles and type aliases for shared Compose styling. Several styles are the same TextStyle
 * under a second name. For example, headerH5 is title, 16sp bold, and bodyPrimary, emptyMessage
 * and searchHint are all bodyText, 14sp.
 */
package compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

typealias AppColors = com.valvorix.common.common_ui.presentation.compose.AppColors

typealias Typography = AppTypography

object AppTypography {
    val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val headerText = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    val bodyText = TextStyle(fontSize = 14.sp)
    val label = TextStyle(fontSize = 12.sp)
    val bodyPrimary = bodyText
    val bodySecondary = label
    val emptyMessage = bodyText
    val itemTitle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val searchHint = bodyText
    val headerH5 = title
    val subtitle = label
}

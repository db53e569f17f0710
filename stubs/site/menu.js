document.write('<ul>\
<li><a href="general-science.htm">1. General Science</a></li>\
<li><a href="arts-culture.htm">2. Arts &amp; Culture</a></li>\
<li><a href="world-geography.htm">3. World Geography</a></li>\
</ul>');
